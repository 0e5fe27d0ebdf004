package dil.heart.hd.gif.model;

import java.util.List;

/** One page of search results and the cursor that asks for the next. */
public class MyData {
    /**
     * Gson fills these from the keys of the same names; a missing key leaves null.
     */
    private String nextcrs;
    private List<Results> results;

    public String getnextcrs() {
        return nextcrs;
    }

    public List<Results> getresults() {
        return results;
    }
}
