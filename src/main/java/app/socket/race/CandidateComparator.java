/*
 * Orders race candidates by their summed stored weight, highest first.
 */
package app.socket.race;

import java.util.Comparator;

class CandidateComparator implements Comparator<Race.Candidate> {

    final Race outer;

    CandidateComparator(Race outer) {
        this.outer = outer;
    }

    @Override
    public int compare(Race.Candidate o1, Race.Candidate o2) {
        // Example: weights 12 and 5 give e = 7, so -1 puts the 12 first; equal weights return 0.
        int e = o1.weight - o2.weight;
        if (e > 0)
            return -1;
        if (e < 0)
            return 1;
        return 0;
    }
}
