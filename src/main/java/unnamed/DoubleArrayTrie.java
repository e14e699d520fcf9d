/*
 * A double-array trie built from sorted keys and queried for every key that is a prefix of a
 * string. collectChildren splits a key range by the character at its depth. insertSiblings finds a
 * begin offset where every child slot is free, stamps those slots in check, and recurses, storing
 * an encoded value in base for leaves. findMatches walks base and check from the root. A negative
 * status stops further building.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DoubleArrayTrie {
    private int[] check = null;
    int[] base = null;
    boolean[] used = null;
    private int maxUsed = 0;

    private int capacity = 0;

    int status = 0;//0 无错；-2 值为负数；-3 键的排列顺序有误
    List<String> keys;
    int[] lengths;
    int[] values;
    int leafCount;
    int keyCount;
    int firstFree;

    int resize(int newCapacity) {
        int[] base2 = new int[newCapacity];
        int[] check2 = new int[newCapacity];
        boolean[] used2 = new boolean[newCapacity];

        if (this.capacity > 0) {
            // Only the old capacity is copied; new slots stay 0 in check, which marks them free.
            System.arraycopy(this.base, 0, base2, 0, capacity);
            System.arraycopy(this.check, 0, check2, 0, capacity);
            System.arraycopy(this.used, 0, used2, 0, capacity);
        }

        this.base = base2;
        this.check = check2;
        this.used = used2;
        this.capacity = newCapacity;

        return this.capacity;
    }

    int collectChildren(TrieRange range, List<TrieRange> children) {
        int children_cnt = 0;

        if (status < 0)
            return 0;

        int last_code = 0;
        for (int k = range.start; k < range.end; ++k) {
            if ((this.lengths != null ? this.lengths[k] : this.keys.get(k).length()) < range.depth) {
                continue;
            }
            String tmp = this.keys.get(k);
            int cur = 0;
            // A key ending exactly at this depth gets code 0, the end marker, and others get their
            // character plus 1; e.g. at depth 1, keys a, ab and ac give 0, 'b'+1 and 'c'+1.
            if ((this.lengths != null ? this.lengths[k] : tmp.length()) != range.depth)
                cur = tmp.charAt(range.depth) + 1;

            // Codes must not fall across the range, which holds only for sorted keys; otherwise
            // status becomes -3.
            if (last_code > cur) {
                this.status = -3;
                return 0;
            }
            if (cur != last_code || children.size() == 0) {
                TrieRange child_range = new TrieRange();
                child_range.depth = range.depth + 1;
                child_range.code = cur;
                child_range.start = k;

                if (children.size() != 0) {
                    children.get(children.size() - 1).end = k;
                }
                children.add(child_range);
            }

            last_code = cur;
        }
        if (children.size() != 0) {
            children.get(children.size() - 1).end = range.end;
        }
        children_cnt = children.size();
        return children_cnt;
    }

    int insertSiblings(List<TrieRange> children) {
        if (this.status < 0) {
            return 0;
        }

        int begin = 0;
        int pos = Math.max(children.get(0).code + 1, this.firstFree) - 1;
        int nonzero_num = 0;
        int first = 0;

        if (this.capacity <= pos) {
            this.resize(pos + 1);
        }

        while (true) {
            pos++;

            if (this.capacity <= pos)
                this.resize(pos + 1);

            if (this.check[pos] != 0) {
                nonzero_num++;
                continue;
            } else if (first == 0) {
                this.firstFree = pos;
                first = 1;
            }
            begin = pos - children.get(0).code;// 当前位置离第一个兄弟节点的距离
            if (this.capacity <= (begin + children.get(children.size() - 1).code)) {// 新起始位置算出来，容量不够，扩展
                double l;
                double err_1 = 1.05;
                // Growth is the larger of 1.05 and keys per placed leaf; e.g. 1000 keys and 99
                // leaves give 10, a tenfold grow.
                double err_2 = 1.0 * this.keyCount / (this.leafCount + 1);
                l = (err_1 > err_2) ? err_1 : err_2;
                this.resize((int) (this.capacity * l));
            }

            if (this.used[begin]) {// 该起始位置已被使用
                continue;
            }

            boolean flag = false;
            // Every other child slot must also be free; the first child's slot is already known
            // free from check[pos].
            for (int i = 1; i < children.size(); ++i)
                if (this.check[begin + children.get(i).code] != 0) {
                    flag = true;
                    break;
                }
            if (flag) {// children.get(i)对应的位置已经被别的前缀占用了
                continue;
            }

            // -------------- 找到啦 --------------------------
            double l;
            // If at least 95% of the slots scanned from firstFree were taken, firstFree moves to
            // pos so later searches skip them; e.g. 19 of 20 gives 0.95.
            double err_1 = 1.0 * nonzero_num;
            double err_2 = pos - this.firstFree + 1;
            l = err_1 / err_2;
            if (l >= 0.95)
                this.firstFree = pos;

            this.used[begin] = true;
            this.maxUsed = (this.maxUsed > (begin + children.get(children.size() - 1).code + 1)) ? this.maxUsed : (begin + children.get(children.size() - 1).code + 1);

            // 占位，设置check值
            for (int i = 0; i < children.size(); ++i) {
                // Each child slot records the parent's begin, which findMatches checks to confirm
                // the transition belongs to this parent.
                this.check[begin + children.get(i).code] = begin;
            }

            // 得到子节点的起始位置，并设置base数组
            for (int i = 0; i < children.size(); ++i) {
                List<TrieRange> grandchild = new ArrayList<TrieRange>();
                if (collectChildren(children.get(i), grandchild) == 0) {// 孩子节点没有子节点，是叶子
                    // A leaf stores -value-1, or -keyIndex-1 without values, so base is negative
                    // only for leaves; e.g. 5 becomes -6, decoded as -(-6)-1 = 5.
                    this.base[begin + children.get(i).code] = (this.values != null) ? -this.values[children.get(i).start] - 1 : -children.get(
                            i).start - 1;
                    // A negative value encodes to zero or more, which would read as an offset;
                    // e.g. -1 encodes to 0, so status becomes -2.
                    if ((this.values != null) && (-this.values[children.get(i).start] - 1) >= 0) {
                        this.status = -2;
                        return 0;
                    }
                    ++this.leafCount;
                } else {
                    int h = insertSiblings(grandchild);
                    this.base[children.get(i).code + begin] = h;
                }
            }
            return begin;
        }

    }

    /**
     * 返回所有作为key前缀出现的键的值
     */
    public final List<Integer> findMatches(String key) {
        int keyLength = key.length();
        int id = 0;
        List<Integer> match = new ArrayList<Integer>();
        char[] charArray = key.toCharArray();
        int root = this.base[id];
        for (int i = 0; i < keyLength; ++i) {
            // The slot at offset root with check equal to root is the code-0 end slot, meaning a
            // key ends at this prefix.
            if (root == this.check[root]) {
                int v = this.base[root];
                if (v < 0)
                    match.add(-v - 1);
            }

            // The child slot is begin plus character plus 1, matching the codes collectChildren
            // assigned.
            int charId = charArray[i] + root + 1;
            if (root != check[charId]) {
                return match;
            }
            root = base[charId];
        }
        if (root == this.check[root]) {
            int v = this.base[root];
            if (v < 0)
                match.add(-v - 1);
        }
        return match;
    }
}
