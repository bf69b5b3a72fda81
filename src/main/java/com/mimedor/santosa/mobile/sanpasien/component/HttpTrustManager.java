package com.mimedor.santosa.mobile.sanpasien.component;

/**
 * Named by an import in AppResultAct; nothing uses it.
 */
public class HttpTrustManager {
}
