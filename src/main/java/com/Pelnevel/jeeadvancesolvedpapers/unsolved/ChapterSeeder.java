/*
 * Appends 28 fixed ChapterModel entries, titled from StringTable, to the given list. It then
 * labels them in pairs with serial numbers, gives each pair a subtitle built from a question count
 * that starts at 20 and drops by one per pair, and sets the same summary on every entry. The
 * stateless singleton is called by Chap1Activity when its list is empty and the category is 0.
 * Entries 5 to 14 also carry a one-element String array and pass 8190 where the others pass 16382.
 */
package com.Pelnevel.jeeadvancesolvedpapers.unsolved;

import app.text.StringTable;

import com.Pelnevel.jeeadvancesolvedpapers.model.ChapterModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ChapterSeeder {

    /**
     * Single shared instance; the private constructor below prevents others.
     */
    public static final ChapterSeeder INSTANCE = new ChapterSeeder();

    private ChapterSeeder() {
    }

    /**
     * Appends without clearing, so the caller must pass an empty list for the pairing and
     * numbering below to line up with these 28 entries.
     */
    public final void addSamplePapers(ArrayList<ChapterModel> papers) {
        Intrinsics.checkNotNullParameter(papers, StringTable.decode(-88508886172555L));
        // Every entry supplies only a title and leaves the remaining arguments at null, false or
        // 0.
        papers.add(new ChapterModel(StringTable.decode(-88444461663115L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-88367152251787L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-88255483102091L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-89758721655691L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        // Indices 4 to 13 differ from the rest only in the extra one-element String array and the
        // trailing 8190.
        papers.add(new ChapterModel(StringTable.decode(-89647052505995L), null, null, false, false, false, null, null, false, null, 0, 0, 0, new String[]{StringTable.decode(-90119498908555L)}, 8190, null));
        papers.add(new ChapterModel(StringTable.decode(-89977764987787L), null, null, false, false, false, null, null, false, null, 0, 0, 0, new String[]{StringTable.decode(-89281980285835L)}, 8190, null));
        papers.add(new ChapterModel(StringTable.decode(-89157426234251L), null, null, false, false, false, null, null, false, null, 0, 0, 0, new String[]{StringTable.decode(-89595512898443L)}, 8190, null));
        papers.add(new ChapterModel(StringTable.decode(-89419419239307L), null, null, false, false, false, null, null, false, null, 0, 0, 0, new String[]{StringTable.decode(-104151157064587L)}, 8190, null));
        papers.add(new ChapterModel(StringTable.decode(-104026603013003L), null, null, false, false, false, null, null, false, null, 0, 0, 0, new String[]{StringTable.decode(-104430329938827L)}, 8190, null));
        papers.add(new ChapterModel(StringTable.decode(-104288596018059L), null, null, false, false, false, null, null, false, null, 0, 0, 0, new String[]{StringTable.decode(-104211286606731L)}, 8190, null));
        papers.add(new ChapterModel(StringTable.decode(-103468257264523L), null, null, false, false, false, null, null, false, null, 0, 0, 0, new String[]{StringTable.decode(-103356588114827L)}, 8190, null));
        papers.add(new ChapterModel(StringTable.decode(-103798969746315L), null, null, false, false, false, null, null, false, null, 0, 0, 0, new String[]{StringTable.decode(-103687300596619L)}, 8190, null));
        papers.add(new ChapterModel(StringTable.decode(-105143294509963L), null, null, false, false, false, null, null, false, null, 0, 0, 0, new String[]{StringTable.decode(-105065985098635L)}, 8190, null));
        papers.add(new ChapterModel(StringTable.decode(-105474006991755L), null, null, false, false, false, null, null, false, null, 0, 0, 0, new String[]{StringTable.decode(-105327978103691L)}, 8190, null));
        papers.add(new ChapterModel(StringTable.decode(-104653668238219L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-104541999088523L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-104945726014347L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-104834056864651L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-104756747453323L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-101896299234187L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-101750270346123L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-102188357010315L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-102111047598987L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-101999378449291L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-101303593747339L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-101191924597643L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-101664371000203L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.add(new ChapterModel(StringTable.decode(-101552701850507L), null, null, false, false, false, null, null, false, null, 0, 0, 0, null, 16382, null));
        papers.get(0).setSerialNumber(StringTable.decode(-103055940404107L));
        // Shared by both entries of a pair: indices 0 and 1 get 20, indices 2 and 3 get 19, and
        // the last pair (26, 27) gets 7.
        int subtitleQuestions = 20;
        // Each pass reads i + 1, so the list size must be even; 28 entries give 14 passes.
        for (int i = 0; i < papers.size(); i += 2) {
            // For i = 4 the two entries are labelled "5." and "6.".
            papers.get(i).setSerialNumber(String.valueOf(i + 1) + '.');
            papers.get(i + 1).setSerialNumber(String.valueOf(i + 2) + '.');
            ChapterModel subjectModel = papers.get(i);
            // The two entries of a pair use different format strings but the same count.
            String format = String.format(
                    StringTable.decode(-103051645436811L),
                    subtitleQuestions
            );
            Intrinsics.checkNotNullExpressionValue(format, StringTable.decode(-102982925960075L));
            subjectModel.setSubtitle(format);
            String format2 = String.format(
                    StringTable.decode(-102806832300939L),
                    subtitleQuestions
            );
            Intrinsics.checkNotNullExpressionValue(format2, StringTable.decode(-103287868638091L));
            papers.get(i + 1).setSubtitle(format2);
            // Decremented once per pair, after both subtitles use it.
            subtitleQuestions--;
        }
        // An empty list skips the summary loop; otherwise it walks test from 0 to lastIndex, so
        // with 28 entries it runs 0 through 27 and then returns.
        int lastIndex = papers.size() - 1;
        if (lastIndex < 0) {
        } else {
            int test = 0;
            while (true) {
                int nextIndex = test + 1;
                // Every entry receives the same summary text.
                papers.get(test).setSummary(StringTable.decode(-103128954848139L));
                if (nextIndex <= lastIndex) {
                    test = nextIndex;
                } else {
                    return;
                }
            }
        }
    }
}
