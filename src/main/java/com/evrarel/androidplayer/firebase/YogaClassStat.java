/*
 * Holds one statistics record in one of two shapes: a completion record with uid, date and
 * completion fraction, or a live-class record that also fills duration, teacher, style, title,
 * level, free flag and image and replay URLs. The fields are public and a no-argument constructor
 * is kept, so the object can be filled field by field as well as through either constructor.
 */
package com.evrarel.androidplayer.firebase;

public class YogaClassStat {
    public Long uid;
    public String date;
    public Double completion;
    // Live Class
    public Integer duration;
    public String teacher;
    public String style;
    public String title;
    public String level;
    public Boolean isFree;
    public String imageURL;
    public String replayURL;

    public YogaClassStat() {
    }

    public YogaClassStat(Long uid, String date, Double completion) {
        this.uid = uid;
        this.date = date;
        this.completion = completion;
    }
    // Live Class
    public YogaClassStat(String date, Integer duration, String teacher, String style, String title, String level, Boolean isFree, String imageURL, String replayURL) {
        // A live-class record gets uid 0 and completion 1.0, so it counts as fully completed and
        // is told apart by its live fields, not by its uid.
        uid = 0L;
        this.date = date;
        completion = 1.0;
        this.duration = duration;
        this.teacher = teacher;
        this.style = style;
        this.title = title;
        this.level = level;
        this.isFree = isFree;
        this.imageURL = imageURL;
        this.replayURL = replayURL;
    }

    @Override
    public String toString() {
        return "uid: " + uid + ", date: " + date + ", completion: " + completion + ", title: " + title;
    }

    /**
     * Live means the teacher, style and title are all non-null, which only the live-class
     * constructor or direct field writes provide. The three-argument constructor leaves them null,
     * so such records report false.
     */
    public boolean isLive() {
        return teacher != null && style != null && title != null;
    }

}
