// Stand-in for Minecraft 1.16.5 (builds a container and names its screen)
package net.minecraft.inventory.container;

import javax.annotation.Nullable;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.text.ITextComponent;

public interface INamedContainerProvider
{
	@Nullable
	Container createMenu(int windowId, PlayerInventory inv, PlayerEntity player);

	ITextComponent func_145748_c_();
}
