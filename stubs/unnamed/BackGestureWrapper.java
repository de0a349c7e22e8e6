// Stand-in for the navigation-event wrapper of a back gesture (NavigationEvent over BackEventCompat).
package unnamed;

public final class BackGestureWrapper {
    public final BackGesture gesture;

    public BackGestureWrapper(BackGesture gesture) {
        this.gesture = gesture;
    }
}
