// Stand-in for The One Probe's API (one probe line element)
package mcjty.theoneprobe.api;

/**
 * No methods here; The One Probe's IElement declares rendering and sizing methods.
 */
public interface IElement
{
}
