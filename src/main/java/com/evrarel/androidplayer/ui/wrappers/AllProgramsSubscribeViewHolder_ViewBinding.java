/*
 * Connects the subscribe holder's two click methods to the button and banner views in its layout,
 * and undoes that connection on unbind. The constructor looks each view up by id and keeps it in a
 * field so that unbind can later clear its listener. unbind may run only once per binding.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class AllProgramsSubscribeViewHolder_ViewBinding implements Unbinder {
    private AllProgramsSubscribeViewHolder target;

    private View view2131361981;
    private View view2131362712;

    public AllProgramsSubscribeViewHolder_ViewBinding(final AllProgramsSubscribeViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bt_subscribe, "method 'onSubscribeClick'");
        view2131361981 = view;
        // The debouncing listener collapses clicks arriving in quick succession, so a fast double
        // tap calls onSubscribeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubscribeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.subscribe_banner, "method 'onSubscribeBannerClick'");
        view2131362712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubscribeBannerClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of reaching the already nulled
        // view fields.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131361981.setOnClickListener(null);
        view2131361981 = null;
        view2131362712.setOnClickListener(null);
        view2131362712 = null;
    }
}
