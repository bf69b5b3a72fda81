/*
 * Binds and releases the eight views that Covid19Act uses: the constructor finds each one by
 * resource ID under a root view and stores it in the matching field, and unbind sets them to null.
 * A missing view or one of the wrong type makes the lookup throw with the field name in the
 * message; the list view must be an ExpandedListViewCustom.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedor.santosa.mobile.sanpasien.component.ExpandedListViewCustom;

public class Covid19Act_ViewBinding implements Unbinder {
    private Covid19Act target;

    public Covid19Act_ViewBinding(Covid19Act target) {
        // Searches the window's decor view, so it only works after the activity's content view has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    public Covid19Act_ViewBinding(Covid19Act target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.txtTitleToolbar = Utils.findRequiredViewAsType(source, R.id.txt_tittle_toolbar, "field 'txtTitleToolbar'", TextView.class);
        target.infoAct = Utils.findRequiredViewAsType(source, R.id.info_act, "field 'infoAct'", TextView.class);
        target.btnDaftar = Utils.findRequiredViewAsType(source, R.id.btn_daftar, "field 'btnDaftar'", Button.class);
        target.btnKonfirmasi = Utils.findRequiredViewAsType(source, R.id.btn_konfirmasi, "field 'btnKonfirmasi'", Button.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandList, "field 'expandableListView'", ExpandedListViewCustom.class);
        target.txtChat = Utils.findRequiredViewAsType(source, R.id.txt_chat, "field 'txtChat'", TextView.class);
        target.btnReschedule = Utils.findRequiredViewAsType(source, R.id.btn_reschedule, "field 'btnReschedule'", Button.class);
    }

    @Override
    public void unbind() {
        Covid19Act target = this.target;
        // Guards against a second unbind: the first call sets target to null, so a repeated call
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.txtTitleToolbar = null;
        target.infoAct = null;
        target.btnDaftar = null;
        target.btnKonfirmasi = null;
        target.expandableListView = null;
        target.txtChat = null;
        target.btnReschedule = null;
    }
}
