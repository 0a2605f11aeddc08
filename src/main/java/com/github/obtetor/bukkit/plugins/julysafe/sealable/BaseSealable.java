/*
 * Base for sealable objects with a one-way sealed flag: seal sets it, nothing clears it, and
 * checkSealed then throws.
 */
package com.github.obtetor.bukkit.plugins.julysafe.sealable;

public abstract class BaseSealable implements Sealable {
    private boolean sealed;

    @Override
    public void seal() {
        this.sealed = true;
    }

    @Override
    public boolean isSealed() {
        return sealed;
    }

    /**
     * Setters call this first, so nothing changes once sealed.
     */
    protected void checkSealed() {
        if (sealed) {
            // Thrown on every later change attempt, since no method unseals.
            throw new UnsupportedOperationException("sealed");
        }
    }
}
