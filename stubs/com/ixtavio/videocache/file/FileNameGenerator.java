// Stands in for a caching video proxy library's file-name hook (plain: that library would outgrow
// its one caller, VideoProxyUtils).
package com.ixtavio.videocache.file;

/**
 * Names the cache file of a URL.
 */
public interface FileNameGenerator {
    String generate(String url);
}
