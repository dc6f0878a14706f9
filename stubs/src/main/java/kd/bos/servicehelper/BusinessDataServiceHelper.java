package kd.bos.servicehelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host platform's business data: records kept in memory by entity name, saved and
 * found by field values. Fields and values are given as pairs: field, value, field, value...
 */
public class BusinessDataServiceHelper {
    private static final Map<String, List<Map<String, Object>>> ENTITIES = new ConcurrentHashMap<>();

    public static void save(String entityName, Object... fieldValues) {
        Map<String, Object> record = new HashMap<>();
        for (int i = 0; i < fieldValues.length; i += 2) {
            record.put((String) fieldValues[i], fieldValues[i + 1]);
        }
        ENTITIES.computeIfAbsent(entityName, name -> new CopyOnWriteArrayList<>()).add(record);
    }

    /**
     * The first record of the entity whose fields hold all the given values, or null.
     */
    public static Map<String, Object> findOne(String entityName, Object... fieldValues) {
        for (Map<String, Object> record : ENTITIES.getOrDefault(entityName, List.of())) {
            boolean matches = true;
            for (int i = 0; i < fieldValues.length && matches; i += 2) {
                matches = Objects.equals(record.get(fieldValues[i]), fieldValues[i + 1]);
            }
            if (matches) {
                return record;
            }
        }
        return null;
    }
}
