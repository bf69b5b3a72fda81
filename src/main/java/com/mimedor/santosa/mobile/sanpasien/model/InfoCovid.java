package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Rapid-test information page. Covid19Act serializes this object again and walks "Result" →
 * "HAL PENTING", showing each key there as a group title over its lines, so those keys are the
 * titles themselves and each value must stay a list of strings.
 */
public class InfoCovid {
    @SerializedName("Result")
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        @SerializedName("nomor_cs")
        @Expose
        private String nomor_cs;

        @SerializedName("subject_cs")
        @Expose
        private String subject_cs;

        @SerializedName("HAL PENTING")
        @Expose
        private HAL_PENTING hal_penting;

        /**
         * WhatsApp number of customer service.
         */
        public String getNomor_cs() {
            return nomor_cs;
        }

        /**
         * Opening text of the WhatsApp message.
         */
        public String getSubject_cs() {
            return subject_cs;
        }

        public HAL_PENTING getHal_penting() {
            return hal_penting;
        }

        public static class HAL_PENTING {
            @SerializedName("ALUR PENDAFTARAN ONLINE RAPID TEST COVID-19")
            @Expose
            private List<String> alurDaftar;

            @SerializedName("SIAPA YANG DIREKOMENDASIKAN UNTUK TES ?")
            @Expose
            private List<String> personTes;

            @SerializedName("APA YANG HARUS DILAKUKAN SETELAH HASIL RAPID TEST COVID-19 KELUAR ?")
            @Expose
            private List<String> hasilTes;

            public List<String> getAlurDaftar() {
                return alurDaftar;
            }

            public List<String> getPersonTes() {
                return personTes;
            }

            public List<String> getHasilTes() {
                return hasilTes;
            }
        }
    }
}
