package unnamed;

import java.io.Serializable;

public abstract class SerializedKey implements CallableElement, Serializable {
    /**
     * Transient, so it is not serialized and is null after deserialization until assigned again.
     */
    public transient CallableElement delegate;
    public final Object keySerialForm;
    public final Class keyType;
    public final String keyTypeName;
    public final String keyTypePackage;
    public final boolean useReflectedKeySerializer;

    public SerializedKey(Object obj, Class<?> type, String typePackage, String typeName, boolean useReflection) {
        this.keySerialForm = obj;
        this.keyType = type;
        this.keyTypePackage = typePackage;
        this.keyTypeName = typeName;
        this.useReflectedKeySerializer = useReflection;
    }

    /**
     * Reflected mode wraps keyType in a PackageContainer; otherwise the container comes from
     * ReflectionSupport.
     */
    public final DeclarationContainer keySerializer() {
        if (this.useReflectedKeySerializer) {
            return new PackageContainer(this.keyType);
        }
        return ReflectionSupport.classContainer(this.keyType);
    }

}
