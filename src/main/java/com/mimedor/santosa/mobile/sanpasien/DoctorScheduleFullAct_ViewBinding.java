/*
 * Binds the activity's toolbar and two toolbar text views from a root view, by default the
 * window's decor view. It fails if any view is missing or of the wrong type. unbind nulls those
 * fields and may run only once per binding.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorScheduleFullAct_ViewBinding implements Unbinder {
    private DoctorScheduleFullAct target;

    public DoctorScheduleFullAct_ViewBinding(DoctorScheduleFullAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public DoctorScheduleFullAct_ViewBinding(DoctorScheduleFullAct target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.txtTittleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTittleToolbar'", TextView.class);
        target.txtSubtitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_subtittle_toolbar, "field 'txtSubtitleToolbar'", TextView.class);
    }

    @Override
    public void unbind() {
        DoctorScheduleFullAct target = this.target;
        // target was nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.txtTittleToolbar = null;
        target.txtSubtitleToolbar = null;
    }
}
