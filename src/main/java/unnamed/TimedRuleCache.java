/*
 * Keeps rules in a table keyed by name, domain and path, and returns those that apply to a URL.
 * putRules stores each rule under its three keys while holding the table's lock. queryRules walks
 * every entry under the same lock, removes expired ones as it goes and collects matches in
 * iteration order.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

import okhttp3.HttpUrl;

public final class TimedRuleCache implements RuleStore {
    protected final RuleTable<String, StoredRule> ruleCache = RuleTable.create(new TableMapFactory());

    @Override
    public final void putRules(List<StoredRule> rules) {
        synchronized (this.ruleCache) {
            for (StoredRule rule : rules) {
                this.ruleCache.put(rule.name, rule.domain, rule.path, rule);
            }
        }
    }

    @Override
    public final List<StoredRule> queryRules(HttpUrl url) {
        // A fresh list is returned on each call, so callers never hold the table's own entries
        // collection.
        List<StoredRule> result = new LinkedList<StoredRule>();
        synchronized (this.ruleCache) {
            TableIterator itr = this.ruleCache.entryIterator();
            boolean matched;
            while (itr.hasNext()) {
                itr.next();
                StoredRule rule = (StoredRule) itr.currentValue();
                // expired entries are dropped while collecting the matches
                if (rule.expiresAt <= System.currentTimeMillis()) {
                    itr.remove();
                    continue;
                }
                // Host-only rules need an exact host match, while others go through
                // StoredRule.domainMatches; a match also needs the path to match, and secure rules
                // apply only to HTTPS URLs.
                matched = rule.hostOnly ? url.host().equals(rule.domain) : StoredRule.domainMatches(url, rule.domain);
                if (matched && StoredRule.pathMatches(url, rule.path) && !(rule.secure && !url.isHttps())) {
                    result.add(rule);
                }
            }
        }
        return result;
    }
}
