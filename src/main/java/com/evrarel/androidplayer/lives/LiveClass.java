/*
 * Builds a live class from one JSON object and derives display values and booking state from it.
 * The constructor parses every field once, and the getters only format or combine stored values:
 * capitalized level and style, a formatted date, used slots and a free flag. getState compares the
 * start time with the current time and the presence of join and replay URLs, and
 * getActionTitleStringIdentifier maps that state to a string resource looked up by name. Two
 * instances are equal when their ids match.
 */
package com.evrarel.androidplayer.lives;

import android.content.Context;
import android.content.res.Resources;

import com.evrarel.androidplayer.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveClass {
    private int id;
    private String title;
    private String desc;
    private String teacher;
    private String level = "";
    private String style = "";
    private String language;
    private int duration;
    private String time;
    private int appointmentTypeID;
    private String imageURLString;
    private String replayURLString;
    private Date date;
    private String joinURLString;
    private int slots;
    private int slotsAvailable;
    private float price;

    /**
     * The four states getState can return, checked in the order canJoin, canRegister, canReplay,
     * waitingForReplay.
     */
    public static enum State {canJoin, canRegister, waitingForReplay, canReplay}
    
    /**
     * The keys id, name, description, time, category, image, duration, appointmentTypeID,
     * slotsAvailable and slots are required, and a missing one throws JSONException. Level and
     * style default to the empty string, price to 0, and language and the join and replay URLs to
     * null.
     */
    public LiveClass(JSONObject liveClassJSON) throws JSONException {
        id = liveClassJSON.getInt("id");
        title = liveClassJSON.getString("name");
        desc = liveClassJSON.getString("description");
        if (liveClassJSON.has("level"))          level = liveClassJSON.getString("level");
        if (liveClassJSON.has("style"))          style = liveClassJSON.getString("style");
        if (liveClassJSON.has("replayURL")) {
            replayURLString = liveClassJSON.getString("replayURL");
            desc = desc.replace(replayURLString, "");
        }
        if (liveClassJSON.has("joinURL"))        joinURLString = liveClassJSON.getString("joinURL");
        time = liveClassJSON.getString("time");
        date = DateUtils.isoStringToDate(time);
        // The teacher name is read from the "category" key.
        teacher = liveClassJSON.getString("category");
        imageURLString = liveClassJSON.getString("image");
        duration = liveClassJSON.getInt("duration");
        appointmentTypeID = liveClassJSON.getInt("appointmentTypeID");
        slotsAvailable = liveClassJSON.getInt("slotsAvailable");
        slots = liveClassJSON.getInt("slots"); // slots = ( (slotsAvailable) + (slotsUsed) ) and slots = (maxSlots)
        // The price arrives as a string and is parsed here. When the key is absent, price stays 0
        // and isFree reports true.
        if (liveClassJSON.has("price")) price = Float.parseFloat(liveClassJSON.getString("price"));
        if (liveClassJSON.has("language")) language = liveClassJSON.getString("language");
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getTeacher() { return teacher; }

    public String getLevel() {
        // This one value gets a fixed form with only its first word capitalized, whereas
        // capitalize would give "Tutti I Livelli".
        if ("tutti i livelli".equalsIgnoreCase(level)) return "Tutti i livelli";
        return capitalize(level);
    }

    public String getStyle() {
        return capitalize(style);
    }

    /**
     * Splits on single whitespace characters, uppercases the first character of each non-empty
     * piece, keeps the rest of the piece unchanged, and joins the pieces with single spaces. For
     * example, "hatha  yoga" splits into "hatha", "" and "yoga", the empty piece is skipped, and
     * the result is "Hatha Yoga". Null gives "".
     */
    public static String capitalize(String capString) {
        if (capString == null) return "";
        if (capString.isEmpty()) return capString;
        StringBuilder sb = new StringBuilder();
        String[] arr = capString.split("\\s");
        for (String s : arr) if (!s.isEmpty()) sb.append(" ").append(Character.toUpperCase(s.charAt(0))).append(s.substring(1));
        return sb.toString().trim();
    }

    public String getLanguage() {
        return language;
    }

    public int getDuration() {
        return duration;
    }

    public String getDurationText() { return "" + duration; }

    public String getTime() {
        return time;
    }

    public int getAppointmentTypeID() {
        return appointmentTypeID;
    }

    public String getImageURLString() {
        return imageURLString;
    }

    public Date getDate() {
        return date;
    }

    /**
     * SimpleDateFormat uses the device's default locale and time zone, so weekday and month names
     * come out in the device language. capitalize then uppercases the first letter of each word,
     * such as a lowercase weekday or month name.
     */
    public String getDateText() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        Date dateInEvrarelTimezone = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE d MMMM yyyy, HH:mm");
        return capitalize(simpleDateFormat.format(dateInEvrarelTimezone));
    }

    public String getReplayURLString() {
        return replayURLString;
    }

    public String getJoinURLString() { return joinURLString; }

    public int getSlots() {
        return slots;
    }

    /**
     * Used slots are total minus available. For example, slots 20 and slotsAvailable 5 give 15.
     */
    public int getSlotsUsed() {
        return slots-slotsAvailable;
    }

    public boolean isFree() {
        return price == 0;
    }

    /**
     * The order of the checks matters. canJoin applies from any time before start until one hour
     * after it, but only when a join URL exists. Without one, the class is canRegister until it
     * starts, then canReplay if a replay URL exists, otherwise waitingForReplay. For example, a
     * class starting at 18:00 checked at 18:30 with no join or replay URL is waitingForReplay.
     */
    public State getState() {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.HOUR_OF_DAY, 1); // the class is over after 1 hour
        Date dateEnd = c.getTime();
        Date currentDate = new Date();
        if (currentDate.before(dateEnd) && joinURLString != null) {
            return State.canJoin;
        } else if (currentDate.before(date)) {
            return State.canRegister;
        } else if (replayURLString != null) {
            return State.canReplay;
        } else { // Replay not avaiable yet
            return State.waitingForReplay;
        }
    }

    /**
     * Resources are found by name, so the four string names must exist in the app package.
     * Resources.getIdentifier returns 0 when a name is not found.
     */
    public int getActionTitleStringIdentifier(Context context) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        int resourceID;
        switch (getState()) {
        case canJoin:
            resourceID = resources.getIdentifier("join_the_class", "string", packageName);
            break;
        case canRegister:
            resourceID = resources.getIdentifier("register", "string", packageName);
            break;
        case canReplay:
            resourceID = resources.getIdentifier("watch_the_replay", "string", packageName);
            break;
        case waitingForReplay:
            resourceID = resources.getIdentifier("replay_coming_soon", "string", packageName);
            break;
        default:
            resourceID = resources.getIdentifier("", "string", packageName);
        }
        return resourceID;
    }

    /**
     * Identity is the id alone, so two objects parsed from different fetches of the same class are
     * equal and hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LiveClass liveClass = (LiveClass) o;
        return id == liveClass.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

}
