// Stand-in for dav4android's Property: one WebDAV property, named by XML namespace and local name.
package at.bitfire.dav4android;

public interface Property {

    final class Name {
        public final String namespace;
        public final String name;

        public Name(String namespace, String name) {
            this.namespace = namespace;
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Name && ((Name) o).namespace.equals(namespace) && ((Name) o).name.equals(name);
        }

        @Override
        public int hashCode() {
            return namespace.hashCode() * 31 + name.hashCode();
        }

        @Override
        public String toString() {
            return namespace + name;
        }
    }
}
