// Stand-in for Mojang's DataFixerUpper (Pair)
package com.mojang.datafixers.util;

/**
 * Empty here; DataFixerUpper's Pair holds two values.
 */
public class Pair<F, S>
{
}
