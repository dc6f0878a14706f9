/*
 * Reads a stream to its end as text in the named charset, turning any IOException, including one
 * for an unknown charset name, into an EBServiceException; the stream is left open for the caller
 * to close.
 */
package kd.ebg.egf.common.framework.communication.util;

import java.io.IOException;
import java.io.InputStream;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class IOUtils {
    /**
     * Reads the stream to its end.
     */
    public static String readFully(InputStream inputStream, String charset) {
        try {
            return new String(inputStream.readAllBytes(), charset);
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }
}
