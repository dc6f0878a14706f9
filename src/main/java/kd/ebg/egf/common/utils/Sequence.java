package kd.ebg.egf.common.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sequence numbers for logs and requests.
 */
public class Sequence {
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyMMddHHmmss");
    private static final AtomicInteger COUNTER = new AtomicInteger();

    /**
     * A new 18-digit id: the time to the second, then a 6-digit counter.
     */
    public static String gen18Sequence() {
        return LocalDateTime.now().format(SECOND) + String.format("%06d", COUNTER.getAndUpdate(i -> (i + 1) % 1000000));
    }
}
