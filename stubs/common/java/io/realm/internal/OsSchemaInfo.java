// Stands in for Realm 5.x (io.realm.internal.OsSchemaInfo), for the generated proxy classes.
package io.realm.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The object schemas of one Realm file, by class name.
 */
public class OsSchemaInfo {

    private final Map<String, OsObjectSchemaInfo> objectSchemas = new LinkedHashMap<String, OsObjectSchemaInfo>();

    public OsSchemaInfo(Iterable<OsObjectSchemaInfo> objectSchemasInfo) {
        for (OsObjectSchemaInfo info : objectSchemasInfo) {
            objectSchemas.put(info.getClassName(), info);
        }
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        OsObjectSchemaInfo info = objectSchemas.get(className);
        if (info == null) {
            throw new IllegalArgumentException("'" + className + "' is not part of this schema.");
        }
        return info;
    }
}
