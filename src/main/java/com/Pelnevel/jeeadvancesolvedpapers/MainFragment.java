/*
 * Shows the home screen as a one-column list of three section cards and turns a tap on a card into
 * an Activity launch. The framework calls onAttach first, which stores the Context that
 * setupRecycler later hands to MainCardAdapter. onViewCreated then builds the adapter and list and
 * fills menuItems if it is empty. A tap goes from the adapter's listener to onItemClick, which
 * picks the target Activity by position, and launchSection passes that card's title and position
 * as extras.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Pelnevel.jeeadvancesolvedpapers.adapter.MainCardAdapter;
import com.Pelnevel.jeeadvancesolvedpapers.model.MainModel;
import com.Pelnevel.jeeadvancesolvedpapers.unsolved.Chap1Activity;

import java.util.ArrayList;

public final class MainFragment extends Fragment {


    /**
     * Held by the fragment instance rather than its view, so it survives view recreation;
     * addMenuItems runs only while the list is empty, which stops the three cards being added
     * twice.
     */
    private final ArrayList<MainModel> menuItems = new ArrayList<>();

    public MainCardAdapter adapter;

    private Context context;

    public static final Companion Companion = new Companion();

    /**
     * Kotlin callers can't reach the Companion field past the nested class of the same name.
     */
    public static MainFragment newInstance() {
        return Companion.newInstance();
    }

     public static final class Companion {
        private Companion(){

        }

        public MainFragment newInstance(){
             MainFragment fragment = new MainFragment();
             fragment.setArguments(new Bundle());
             return fragment;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle state){
         super.onViewCreated(view,state);
         setupRecycler(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
         View view = inflater.inflate(R.layout.main_fragment,container,false);
         return view;
    }

    @Override
    public void onAttach(Context con){
         super.onAttach(con);
         context = con;
    }


    /**
     * Positions 0 and 2 both open Solutions_Activity and differ only in the index extra. For
     * example, a tap on the third card sends index 2 and that card's title. Any position outside 0
     * to 2 launches nothing.
     */
    private void onItemClick(View view, int position){
         Class<?> nextActivity;
         switch (position){
             case 0:
                 nextActivity = Solutions_Activity.class;

                 break;
             case 1:
                 nextActivity = Chap1Activity.class;
                 break;
             case 2:
                 nextActivity = Solutions_Activity.class;
                 break;
             default:
                 return;

         }
         launchSection(position,nextActivity);
    }

    private void launchSection(int position,Class<?> nextActivity){
         Intent intent = new Intent(getActivity(),nextActivity);
         // The title is read from menuItems at the same position, so the order of addMenuItems
         // must match the cases in onItemClick.
         intent.putExtra(AppConfig.INSTANCE.getPaperKey(),menuItems.get(position).getTitle());
         intent.putExtra(AppConfig.INSTANCE.getIndexKey(),position);
         startActivity(intent);
    }


    private void setupRecycler(View view){
         // Built from context, which onAttach has set before onViewCreated calls this method.
         setAdapter(new MainCardAdapter(menuItems, context,new MainCardAdapter.MainCardClickListener(){
            @Override
            public void onCardClick(int position, ImageView imageView){
                 onItemClick(view,position);
            }
         }));

         FragmentActivity activity = getActivity();
         // A span count of 1 gives a single column of cards.
         GridLayoutManager  glm = new GridLayoutManager(activity,1);
         View rootViewOne = getView();
         ((RecyclerView) (rootViewOne == null ? null : rootViewOne.findViewById(ViewIds.mainRecyclerView))).setHasFixedSize(true);
         View rootViewTwo = getView();
         ((RecyclerView) (rootViewTwo == null ? null : rootViewTwo.findViewById(ViewIds.mainRecyclerView))).setLayoutManager(glm);
         View rootViewThree = getView();
         ((RecyclerView) (rootViewThree == null ? null : rootViewThree.findViewById(ViewIds.mainRecyclerView))).setAdapter(getAdapter());
         if(menuItems.isEmpty()){
             addMenuItems();
         }
    }

    private void addMenuItems(){
         menuItems.add(new MainModel("JEE Advanced Solved Papers \n (Fully Offline)",0,0,null,null,null,null,false,254,null));
         menuItems.add(new MainModel("JEE Advanced Unsolved Papers ",0,0,null,null,null,null,false,254,null));
         menuItems.add(new MainModel("JEE Advanced Syllabus \n (Fully Offline)",0,0,null,null,null,null,false,254,null));

    }


    public MainCardAdapter getAdapter(){
         return adapter;
    }

    public void setAdapter(MainCardAdapter adapter){
         this.adapter = adapter;
    }
}
