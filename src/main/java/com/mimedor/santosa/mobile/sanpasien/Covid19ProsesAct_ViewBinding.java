/*
 * Binds and releases the toolbar, title text and fragment container of Covid19ProsesAct by
 * resource ID under a root view, and throws if one is missing or of the wrong type. unbind sets
 * these fields to null and may run only once.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Covid19ProsesAct_ViewBinding implements Unbinder {
    private Covid19ProsesAct target;

    public Covid19ProsesAct_ViewBinding(Covid19ProsesAct target) {
        // Uses the decor view as the search root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public Covid19ProsesAct_ViewBinding(Covid19ProsesAct target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_covid, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        Covid19ProsesAct target = this.target;
        // A second call throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.txtTitleToolbar = null;
        target.frameLayout = null;
    }
}
