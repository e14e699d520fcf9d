/*
 * Holds a trie node's depth, edge code and the half-open key index range start to end.
 */
package unnamed;

final class TrieRange {
    int depth;
    int code;
    int start;
    int end;

    TrieRange() {
        depth = 0;
        code = 0;
        start = 0;
        end = 0;
    }
}
