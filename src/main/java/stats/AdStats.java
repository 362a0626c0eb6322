package stats;

import ad.report2.MadsStats;

/**
 * MadsStats under the name the advance requests use.
 */
public class AdStats extends MadsStats {
}
