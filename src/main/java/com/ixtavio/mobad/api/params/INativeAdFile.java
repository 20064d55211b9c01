/*
 * A native ad's icon or image file, reached by URL.
 */
package com.ixtavio.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
