// Stand-in for Minecraft 1.16.5 (tile entity renderers, as bound through ClientRegistry)
package net.minecraft.client.renderer.tileentity;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fml.client.registry.ClientRegistry;

public class TileEntityRendererDispatcher
{
	public static final TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();

	private TileEntityRendererDispatcher()
	{
	}

	@SuppressWarnings("unchecked")
	public <E extends TileEntity> TileEntityRenderer<E> func_147547_b(E te)
	{
		// A null tile entity gives null here; the real dispatcher reads its type and so throws.
		return te == null ? null : (TileEntityRenderer<E>) ClientRegistry.getRenderer(te.func_200662_C());
	}
}
