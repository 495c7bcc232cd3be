/*
 * Sends the count labels of a visualizer from the server to clients. Only slots whose bit is set
 * in the mask travel. The constructor copies those labels, encode writes the position, the mask
 * and one int per set bit, and the buffer constructor reads them back in the same order.
 * encodeLabel packs each label into an int and decodeLabel rebuilds it, with -1 for no label.
 * handle copies the masked labels into the client tile's displayCount and leaves the other slots
 * as they were.
 */
package dallelin.multistorage.common.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

import dallelin.multistorage.common.tileentity.TileEntityVisualizer;

/**
 * Server to client: the count labels of a visualizer's display slots. Bit i of the mask is display
 * slot i (0-23); only those slots are sent, a missing label as -1.
 */
public class PacketVisualizer
{
	/**
	 * Suffix characters by index; encodeLabel stores the index in bits 19-22.
	 */
	private static final String SUFFIXES = "KMGTPEZYRQ";

	private final BlockPos pos;
	private final int slotMask;
	private final String[] labels = new String[24];

	public PacketVisualizer(BlockPos pos, int slotMask, String[] labels)
	{
		this.pos = pos;
		this.slotMask = slotMask;
		// Copied, as the tile keeps changing its own array.
		for (int slot = 0; slot < 24; slot++)
			if ((slotMask & (1 << slot)) != 0) this.labels[slot] = labels[slot];
	}

	PacketVisualizer(PacketBuffer buffer)
	{
		this.pos = buffer.func_179259_c();
		this.slotMask = buffer.readInt();

		for (int slot = 0; slot < 24; slot++)
		{
			if ((this.slotMask & (1 << slot)) != 0)
			{
				int encoded = buffer.readInt();
				// A negative value comes only from the -1 written for a null label; anything else
				// is unpacked.
				this.labels[slot] = encoded < 0 ? null : decodeLabel(encoded);
			}
		}
	}

	void encode(PacketBuffer buffer)
	{
		buffer.func_179255_a(this.pos);
		buffer.writeInt(this.slotMask);

		for (int slot = 0; slot < 24; slot++)
			if ((this.slotMask & (1 << slot)) != 0) buffer.writeInt(this.labels[slot] == null ? -1 : encodeLabel(this.labels[slot]));
	}

	static void handle(PacketVisualizer message, Supplier<NetworkEvent.Context> context)
	{
		context.get().enqueueWork(() -> DistExecutor.runWhenOn(Dist.CLIENT, () -> () ->
		{
			TileEntity tile = Minecraft.func_71410_x().field_71441_e == null ? null : Minecraft.func_71410_x().field_71441_e.func_175625_s(message.pos);

			if (tile instanceof TileEntityVisualizer)
			{
				for (int slot = 0; slot < 24; slot++)
					if ((message.slotMask & (1 << slot)) != 0) ((TileEntityVisualizer) tile).displayCount[slot] = message.labels[slot];
			}
		}));

		context.get().setPacketHandled(true);
	}

	/**
	 * Gives the tile the labels it shows, one per display slot.
	 */
	public static void processStrings(TileEntityVisualizer tile, String[] labels)
	{
		// Stops at 24 or at the array's end, whichever comes first, so a shorter array leaves the
		// later slots as they were.
		for (int slot = 0; slot < 24 && slot < labels.length; slot++)
			tile.displayCount[slot] = labels[slot];
	}

	/**
	 * Packs a label into 24 bits. "0"-"999" are stored as the number. A suffixed label such as
	 * "12.3K" sets bit 23 and stores the suffix (bits 19-22), the digits before the dot (bits
	 * 17-18), the digit count (bits 14-16) and the digits as a number (bits 0-13). Anything else
	 * gives 0.
	 */
	public static int encodeLabel(String label)
	{
		if (label == null || label.isEmpty()) return 0;

		// Only the last character can be a suffix; -1 means the label is read as a plain number.
		int suffix = SUFFIXES.indexOf(label.charAt(label.length() - 1));
		String number = suffix < 0 ? label : label.substring(0, label.length() - 1);
		int dot = number.indexOf('.');
		String digits = number.replace(".", "");

		if (digits.isEmpty() || digits.length() > 4 || !digits.chars().allMatch(Character::isDigit)) return 0;
		// A plain label with a dot gives 0, while "42" gives 42.
		if (suffix < 0) return dot < 0 ? Integer.parseInt(digits) : 0;

		// Example: "12.3K" gives suffix 0, dot 2 and digits "123" of length 3, so the result is
		// 0x800000 | 2<<17 | 3<<14 | 123.
		return 0x800000 | (suffix << 19) | ((dot < 0 ? 0 : dot) << 17) | (digits.length() << 14) | Integer.parseInt(digits);
	}

	public static String decodeLabel(int encoded)
	{
		if ((encoded & 0x800000) == 0) return String.valueOf(encoded & 0x7FFFFF);

		// Example: "0.5M" was stored as 5 with count 2. Padding gives "05", the dot at 1 gives
		// "0.5", and index 1 adds the M.
		StringBuilder digits = new StringBuilder(String.valueOf(encoded & 0x3FFF));
		// The digit count restores leading zeros.
		while (digits.length() < ((encoded >> 14) & 7)) digits.insert(0, '0');

		int dot = (encoded >> 17) & 3;
		if (dot > 0 && dot < digits.length()) digits.insert(dot, '.');

		// The remainder keeps the 4-bit field inside the ten suffixes.
		return digits.append(SUFFIXES.charAt(((encoded >> 19) & 15) % SUFFIXES.length())).toString();
	}
}
