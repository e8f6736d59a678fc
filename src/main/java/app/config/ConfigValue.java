package app.config;

import com.google.android.gms.common.config.GservicesValue;
import com.google.android.gms.common.internal.Preconditions;

public final class ConfigValue extends GservicesValue {
    public final int type;

    /**
     * The superclass takes the default value first and the key second.
     */
    public ConfigValue(String key, Object defaultValue, int type) {
        super(defaultValue, key);
        this.type = type;
    }

    /**
     * type 0 reads a Boolean, 1 a Long, 2 an Integer and 3 a Float. Any other type falls through
     * to the String path.
     */
    @Override
    public final Object a() {
        switch (this.type) {
            case 0: 
                Preconditions.checkNotNull(null);
                Boolean booleanValue = (Boolean)a;
                throw null;
            case 1: 
                Preconditions.checkNotNull(null);
                Long longValue = (Long)a;
                throw null;
            case 2: 
                Preconditions.checkNotNull(null);
                Integer intValue = (Integer)a;
                throw null;
            case 3: 
                Preconditions.checkNotNull(null);
                Float floatValue = (Float)a;
                throw null;
        }
        Preconditions.checkNotNull(null);
        String stringValue = (String)a;
        throw null;
    }
}
