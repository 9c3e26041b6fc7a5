package unnamed;

public interface CharFilter {
     Object getValue ();


    boolean filterText(CharSequence source, int i, int p, MatchInfo info);

    }
