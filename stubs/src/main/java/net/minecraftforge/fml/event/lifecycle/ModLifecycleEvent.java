// Stand-in for Forge 36 (base of the loading stage events)
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ModLifecycleEvent extends Event
{
	/** Runs the work at once (the stand-in loads on one thread). */
	public CompletableFuture<Void> enqueueWork(Runnable work)
	{
		work.run();
		return CompletableFuture.completedFuture(null);
	}
}
