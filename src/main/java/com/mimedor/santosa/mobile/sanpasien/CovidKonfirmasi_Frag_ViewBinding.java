/*
 * Binds six views of a CovidKonfirmasi_Frag to its fields by looking each one up by id under the
 * given root view, and clears them again in unbind. The constructor does all lookups at once, so
 * the root must already hold the inflated layout. Butterknife's required lookup fails if an id is
 * absent or its view has another type. After unbind the fragment's view fields are null and this
 * binding holds no target.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CovidKonfirmasi_Frag_ViewBinding implements Unbinder {
    private CovidKonfirmasi_Frag target;

    public CovidKonfirmasi_Frag_ViewBinding(CovidKonfirmasi_Frag target, View source) {
        this.target = target;

        // Each field takes the view with the id given here, whatever the field is named; the
        // quoted text names the field in the error when the lookup fails.
        target.edtNomorOrder = Utils.findRequiredViewAsType(source, R.id.edt_no_order, "field 'edtNomorOrder'", EditText.class);
        target.btnUploadBukti = Utils.findRequiredViewAsType(source, R.id.btn_upload_bukti, "field 'btnUploadBukti'", Button.class);
        target.btnKonfirmasi = Utils.findRequiredViewAsType(source, R.id.btn_konfirmasi, "field 'btnKonfirmasi'", Button.class);
        target.imgBukti = Utils.findRequiredViewAsType(source, R.id.imgView_identitas, "field 'imgBukti'", ImageView.class);
        target.viewBukti = Utils.findRequiredViewAsType(source, R.id.view_identitas, "field 'viewBukti'", FrameLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    }

    @Override
    public void unbind() {
        CovidKonfirmasi_Frag target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtNomorOrder = null;
        target.btnUploadBukti = null;
        target.btnKonfirmasi = null;
        target.imgBukti = null;
        target.viewBukti = null;
        target.btnCancel = null;
    }
}
