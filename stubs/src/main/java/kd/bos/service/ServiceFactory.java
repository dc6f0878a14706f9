package kd.bos.service;

import java.util.Map;

import kd.bos.log.api.ILogService;
import kd.bos.log.service.LogServiceImpl;

/**
 * Stand-in for the host platform's service factory: it hands out the log-service stand-in.
 */
public class ServiceFactory {
    private static final Map<Class<?>, Object> SERVICES = Map.of(ILogService.class, new LogServiceImpl());

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
