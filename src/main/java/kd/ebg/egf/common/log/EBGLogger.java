/*
 * Wraps an slf4j Logger. getInstance returns a shared wrapper named after EBGLogger, and getLogger
 * builds a new wrapper named after any given class. infoFilerLog prefixes the message with the
 * current thread's EBContext type and logBizSeqID.
 */
package kd.ebg.egf.common.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import kd.ebg.egf.common.context.EBContext;

/**
 * The library's logger, writing through slf4j.
 */
public class EBGLogger {
    private static final EBGLogger INSTANCE = new EBGLogger(LoggerFactory.getLogger(EBGLogger.class));

    private final Logger logger;

    private EBGLogger(Logger logger) {
        this.logger = logger;
    }

    public static EBGLogger getInstance() {
        return INSTANCE;
    }

    public EBGLogger getLogger(Class<?> clazz) {
        return new EBGLogger(LoggerFactory.getLogger(clazz));
    }

    /**
     * Logs the message with the context's type and business sequence id.
     */
    public void infoFilerLog(String message) {
        EBContext context = EBContext.getContext();
        // Unset context fields print as "null", as in "[null][null] started"; the message is
        // passed as a placeholder argument, so braces inside it are not expanded.
        logger.info("[{}][{}] {}", context.getType(), context.getLogBizSeqID(), message);
    }

    public void info(String message) {
        logger.info(message);
    }

    public void info(String format, Object... args) {
        logger.info(format, args);
    }

    public void error(String message) {
        logger.error(message);
    }

    public void error(String message, Throwable t) {
        logger.error(message, t);
    }
}
