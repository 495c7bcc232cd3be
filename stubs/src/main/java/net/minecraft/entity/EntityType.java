// Stand-in for Minecraft 1.16.5 (entity type: its size)
package net.minecraft.entity;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>>
{
	// Stand-in host: the types of the host's own entities
	public static final EntityType<ItemEntity> ITEM = new EntityType<>(ItemEntity::new, EntityClassification.MISC, 0.25F, 0.25F, "item");
	public static final EntityType<PlayerEntity> PLAYER = new EntityType<>(null, EntityClassification.MISC, 0.6F, 1.8F, "player");

	private final float width;
	private final float height;
	private final String name;

	/**
	 * The factory and classification are dropped, so nothing can be created through this type,
	 * unlike Minecraft, which keeps both.
	 */
	public EntityType(IFactory<T> factory, EntityClassification classification, float width, float height, String name)
	{
		this.width = width;
		this.height = height;
		this.name = name;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	public String getName()
	{
		return name;
	}

	@FunctionalInterface
	public interface IFactory<T extends Entity>
	{
		T create(EntityType<T> type, World world);
	}

	public static class Builder<T extends Entity>
	{
		private final IFactory<T> factory;
		private final EntityClassification classification;
		private float width = 0.6F;
		private float height = 1.8F;

		private Builder(IFactory<T> factory, EntityClassification classification)
		{
			this.factory = factory;
			this.classification = classification;
		}

		// create
		public static <T extends Entity> Builder<T> func_220322_a(IFactory<T> factory, EntityClassification classification)
		{
			return new Builder<>(factory, classification);
		}

		// size
		public Builder<T> func_220321_a(float width, float height)
		{
			this.width = width;
			this.height = height;
			return this;
		}

		// Not summonable by command; no command here
		public Builder<T> func_220320_c()
		{
			return this;
		}

		/**
		 * Range and interval are ignored here; Forge's builder stores them for entity tracking.
		 */
		public Builder<T> setTrackingRange(int range)
		{
			return this;
		}

		public Builder<T> setUpdateInterval(int interval)
		{
			return this;
		}

		// build
		public EntityType<T> func_206830_a(String id)
		{
			return new EntityType<>(factory, classification, width, height, id);
		}
	}
}
