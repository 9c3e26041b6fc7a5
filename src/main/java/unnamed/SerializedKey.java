/*
 * Serializable base for KCallable implementations. It records a key's serial form, its Java class,
 * its package and type names, and whether keySerializer resolves the class as a Kotlin package.
 */
package unnamed;

import java.io.Serializable;

public abstract class SerializedKey implements kotlin.reflect.KCallable, Serializable {
    /**
     * Transient, so Java serialization skips it and a deserialized instance has it null until it
     * is set again.
     */
    public transient kotlin.reflect.KCallable delegate;
    public final Object keySerialForm;
    public final Class keyType;
    public final String keyTypeName;
    public final String keyTypePackage;
    public final boolean useReflectedKeySerializer;

    /**
     * All values are stored as given, without null checks.
     */
    public SerializedKey(Object obj, Class<?> type, String typePackage, String typeName, boolean useReflection) {
        this.keySerialForm = obj;
        this.keyType = type;
        this.keyTypePackage = typePackage;
        this.keyTypeName = typeName;
        this.useReflectedKeySerializer = useReflection;
    }

    /**
     * Reflected mode gives keyType as a Kotlin package; otherwise as a Kotlin class.
     */
    public final kotlin.reflect.KDeclarationContainer keySerializer() {
        if (this.useReflectedKeySerializer) {
            return kotlin.jvm.internal.Reflection.getOrCreateKotlinPackage(this.keyType);
        }
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(this.keyType);
    }

}
