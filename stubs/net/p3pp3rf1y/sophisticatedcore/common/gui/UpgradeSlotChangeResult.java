// Stand-in for Sophisticated Core's UpgradeSlotChangeResult: whether an upgrade may go in, come out or be swapped.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

public record UpgradeSlotChangeResult(boolean isSuccessful) {}
