/*
 * Contract returning text as a String, which may throw IOException.
 */
package jp.prideno.android.datasource;

import java.io.IOException;

public interface TextSource {
    String fetchText() throws IOException;
}
