// Stand-in for Forge 36 (static fields the loader fills from the registries)
package net.minecraftforge.registries;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ObjectHolder
{
	/** On a class: the namespace. On a field: "name" or "namespace:name". */
	String value();
}
