// Stand-in for Bukkit's Player: offline mode; an operator holds every permission.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final String displayName;
    private boolean op;

    public Player(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }
    public void setOp(boolean op) { this.op = op; }
    /**
     * A non-operator lacks every permission, even ones Bukkit grants everyone by default.
     */
    public boolean hasPermission(String name) { return op; }
    public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }
}
