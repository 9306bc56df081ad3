// Stand-in for the Bukkit 1.8 server API and server (no registry serves them): only what BanMGR calls.
// The stand-in has no world, so a location carries nothing.
package org.bukkit;

public class Location {
}
