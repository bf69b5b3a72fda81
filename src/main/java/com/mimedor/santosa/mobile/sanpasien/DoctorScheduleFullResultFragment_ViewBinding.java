/*
 * Connects DoctorScheduleFullResultFragment's five view fields to views looked up by id in a given
 * root view, and clears them again in unbind. Each lookup uses Utils.findRequiredViewAsType, which
 * throws if the id is absent or the view has another type.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorScheduleFullResultFragment_ViewBinding implements Unbinder {
    private DoctorScheduleFullResultFragment target;

    public DoctorScheduleFullResultFragment_ViewBinding(DoctorScheduleFullResultFragment target, View source) {
        // Kept so unbind knows which fragment to clear; null once unbinding has happened.
        this.target = target;

        target.containerData = Utils.findRequiredViewAsType(source, R.id.container_data, "field 'containerData'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBar'", ProgressBar.class);
        target.txtTitleTable = Utils.findRequiredViewAsType(source, R.id.title_data, "field 'txtTitleTable'", TextView.class);
        target.txtLink = Utils.findRequiredViewAsType(source, R.id.txtLink, "field 'txtLink'", TextView.class);
        target.viewJadwal = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'viewJadwal'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DoctorScheduleFullResultFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views of a layout that may be
        // gone.
        target.containerData = null;
        target.progressBar = null;
        target.txtTitleTable = null;
        target.txtLink = null;
        target.viewJadwal = null;
    }
}
