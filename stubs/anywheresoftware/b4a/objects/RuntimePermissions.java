// Stand-in for the app runtime library's RuntimePermissions class: the app only constructs it.
package anywheresoftware.b4a.objects;

public class RuntimePermissions {
}
