package events;

/** Posted on EventBus's default bus when the ad SDK has started; MainActivity then loads its banner. */
public class LoadAdEvent {
}
