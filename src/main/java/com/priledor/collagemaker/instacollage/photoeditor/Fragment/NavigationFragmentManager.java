/*
 * Keeps one shared list of the navigation fragments currently resumed, newest at the front, so
 * callers can ask which one is on top.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Fragment;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class NavigationFragmentManager {
    private static  NavigationFragmentManager navigationFragmentManager=new NavigationFragmentManager();
    private List<Fragment> fragmentList=new ArrayList();

    private NavigationFragmentManager(){}
    public static NavigationFragmentManager getInstance(){
        return navigationFragmentManager;
    }
    public void addFragment(Fragment fragment){
        // Index 0 is the top; adding the same fragment twice keeps two entries, and remove drops
        // only the first match.
        fragmentList.add(0,fragment);
    }
    public void removeFragment(Fragment fragment){
        fragmentList.remove(fragment);
    }
    public Fragment getTopFragment(){
        if (fragmentList.size()==0){
            return null;
        }
        return fragmentList.get(0);
    }
}
