/*
 * Binds FAQAct's seven view fields to views found by id, and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so setContentView must have run
 * first; the two-argument one searches any root view given. Each lookup uses
 * Utils.findRequiredViewAsType, which throws when the id is absent or the view has another type.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FAQAct_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are set; unbind sets this to null so a second call can be
     * detected.
     */
    private FAQAct target;

    public FAQAct_ViewBinding(FAQAct target) {
        // Delegates with the decor view as the root, so the whole window's content is searched.
        this(target, target.getWindow().getDecorView());
    }

    public FAQAct_ViewBinding(FAQAct target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBar'", ProgressBar.class);
        target.containerEmpty = Utils.findRequiredViewAsType(source, R.id.container_empty, "field 'containerEmpty'", RelativeLayout.class);
        target.txtTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'txtTop'", TextView.class);
        target.txtBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'txtBottom'", TextView.class);
    }

    @Override
    public void unbind() {
        FAQAct target = this.target;
        // A repeated unbind throws because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views after unbinding.
        target.mToolbar = null;
        target.txtTitleToolbar = null;
        target.recyclerView = null;
        target.progressBar = null;
        target.containerEmpty = null;
        target.txtTop = null;
        target.txtBottom = null;
    }
}
