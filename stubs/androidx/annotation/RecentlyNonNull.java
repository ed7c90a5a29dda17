// Stand-in for the Android SDK's androidx.annotation.RecentlyNonNull, which no registry serves.
package androidx.annotation;

public @interface RecentlyNonNull {
}
