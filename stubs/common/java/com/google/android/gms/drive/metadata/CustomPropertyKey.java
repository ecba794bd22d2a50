// Stand-in for Play services Drive (com.google.android.gms.drive.metadata.CustomPropertyKey): the
// key of a custom property kept with a local drive file.
package com.google.android.gms.drive.metadata;

public final class CustomPropertyKey {

    public static final int PUBLIC = 0;
    public static final int PRIVATE = 1;

    private final String key;
    private final int visibility;

    /**
     * @param visibility PUBLIC or PRIVATE
     */
    public CustomPropertyKey(String key, int visibility) {
        // Only emptiness is checked here; the Drive API also rejects keys with characters other
        // than letters, digits and .!@$%^&*()-_/.
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("key must not be empty");
        }
        if (visibility != PUBLIC && visibility != PRIVATE) {
            throw new IllegalArgumentException("visibility must be PUBLIC or PRIVATE");
        }
        this.key = key;
        this.visibility = visibility;
    }

    public String getKey() {
        return key;
    }

    public int getVisibility() {
        return visibility;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CustomPropertyKey)) {
            return false;
        }
        CustomPropertyKey that = (CustomPropertyKey) other;
        return visibility == that.visibility && key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + visibility;
    }

    @Override
    public String toString() {
        return key + "/" + visibility;
    }
}
