// Stand-in for Ponder's net.createmod.ponder.api.registration.PonderSceneRegistrationHelper: names the components
// (item ids) whose storyboards follow.
package net.createmod.ponder.api.registration;

public interface PonderSceneRegistrationHelper<T> {
	@SuppressWarnings("unchecked")
	MultiSceneBuilder forComponents(T... components);
}
