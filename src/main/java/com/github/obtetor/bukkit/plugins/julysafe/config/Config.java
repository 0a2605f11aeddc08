/*
 * Holds at most one module per runtime class, so a later setModule with the same class replaces
 * the earlier entry. enableAllModules calls onEnable only on modules that report themselves
 * enabled, in HashMap order, which is unspecified.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class Config {
	private final Map<Class<? extends Module>, Module> moduleMap = new HashMap<>();
	
	public void enableAllModules(@NotNull JulySafe plugin) {
		Preconditions.checkNotNull(plugin, "plugin cannot be null");
		
		for (Module module: moduleMap.values()) {
			if (module.isEnabled()) {
				module.onEnable(plugin);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public <T extends Module> T getModule(@NotNull Class<T> clazz) {
		Preconditions.checkNotNull(clazz, "clazz cannot be null");
		
		// The lookup uses the exact class, so a module stored under a subclass is not found by its
		// superclass. It returns null when no module is stored.
		return (T)moduleMap.get(clazz);
	}
	
	public Collection<Module> getModules() {
		// A read-only view, not a copy, so later setModule calls show through it.
		return Collections.unmodifiableCollection(moduleMap.values());
	}
	
	public <T extends Module> void setModule(@NotNull Module module) {
		Preconditions.checkNotNull(module, "module cannot be null");
		
		moduleMap.put(module.getClass(), module);
	}
}
