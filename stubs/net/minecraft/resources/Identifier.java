// Stand-in for Minecraft's namespaced id.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) throw new IllegalArgumentException("Invalid id " + namespace + ":" + path);
        return new Identifier(namespace, path);
    }
    public static Identifier parse(String id) {
        int i = id.indexOf(':');
        // A leading colon keeps an empty namespace here, where Minecraft uses minecraft.
        return i < 0 ? fromNamespaceAndPath("minecraft", id) : fromNamespaceAndPath(id.substring(0, i), id.substring(i + 1));
    }
    public static Identifier tryParse(String id) {
        try { return parse(id); } catch (IllegalArgumentException e) { return null; }
    }
    @Override public String toString() { return namespace + ":" + path; }
}
