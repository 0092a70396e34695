/*
 * Shows a read-only review of the finished quiz: a NonSwipeableViewPager pages through
 * QuizSession.instance.sessionQuestions, one ResultFragment per question, starting at the index
 * passed in the intent. Each page shows the question with the chosen answer checked and colored,
 * the correct answer highlighted once something was answered, and every box disabled. The action
 * bar title shows the page position out of the question count and is refreshed when the pager's
 * scroll state changes. The info menu item opens the explanation of the question on the current
 * page, found by pager position in the same list.
 */
package com.wi.verkeersborden.quiz3.result

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.quiz.QuizSession
import app.quiz.Question as QuestionType3
import com.wi.utils.AppConstants
import com.wi.utils.AppHelper
import com.wi.utils.NonSwipeableViewPager
import com.wi.verkeersborden.R
import java.io.IOException

class ShowDetailedResultQuiz3Activity : AppCompatActivity() {

    private fun showExplanationDialog() {
        val questions = QuizSession.instance.sessionQuestions
        val viewPager =
            findViewById<NonSwipeableViewPager>(R.id.containerResultsQuiz3)
        val index = viewPager.currentItem
        // The pager position is used directly as the QuizSession.instance.sessionQuestions index, so pages and
        // questions must stay in the same order.
        val question = questions[index]

        // The close button's listener does nothing; the positive button dismisses the dialog by
        // itself.
        AlertDialog.Builder(this)
            .setTitle(R.string.explanation)
            .setIcon(R.mipmap.ic_launcher)
            .setMessage(question.explanation)
            .setPositiveButton(
                R.string.alert_dialog_close,
                CloseDialogListener
            ).create().show()
    }

    fun updateProgressTitle() {
        val viewPager =
            findViewById<NonSwipeableViewPager>(R.id.containerResultsQuiz3)
        val index = viewPager.currentItem
        val questionCount = QuizSession.instance.sessionQuestions.size
        // question_progress is filled with the 1-based position and the total, e.g. currentItem 2
        // with 10 questions gives 3 and 10; the title only changes when there is an action bar.
        var title = resources.getString(R.string.question_progress)
        val actionBar = supportActionBar
        if (actionBar != null) {
            title = String.format(title, index + 1, questionCount)
            actionBar.title = title
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_detailed_result_quiz3)
        val viewPager =
            findViewById<NonSwipeableViewPager>(R.id.containerResultsQuiz3)
        viewPager.adapter = QuestionPagerAdapter(supportFragmentManager)
        viewPager.setPagingEnabled(true)
        // Only scroll-state changes refresh the title; page selection and scroll offsets are
        // ignored.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {}
            override fun onPageScrollStateChanged(i: Int) {
                updateProgressTitle()
            }
        })
        // Without the extra the review opens on the first question; the title is set after the
        // jump so it matches the starting page.
        val selectedIndex = intent.getIntExtra(AppConstants.SELECTED_RESULT_KEY, 0)
        viewPager.currentItem = selectedIndex
        updateProgressTitle()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_quiz3, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Home closes the review and info shows the explanation, both reported as handled; any
        // other item goes to the superclass.
        when( id ) {
            android.R.id.home -> {
                finish()
            }
            R.id.info -> {
                showExplanationDialog()
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * Nested rather than inner, so it holds no reference to the activity and can be recreated by
     * the framework with its no-argument constructor; the question comes only from its arguments.
     */
    class ResultFragment : Fragment() {
        private lateinit var checkboxes: ArrayList<CheckBox>

        /**
         * Same style rules as the answering screen, but the given box is also checked:
         * correctAnswer 1 and givenAnswer 4 leave box 4 checked in the wrong style and box 1 in
         * the correct style, while givenAnswer 0 leaves every box unchecked and default.
         */
        private fun showCheckBoxState(question: QuestionType3) {
            for (checkBox in checkboxes) {
                var style : Int = R.drawable.checkbox_selector
                val answer = Integer.valueOf(checkBox.tag as String)

                if (question.givenAnswer == answer) {
                    checkBox.isChecked = true
                    style = if (question.correctAnswer != answer)
                        R.drawable.wrong_answered_checkbox_selector
                    else
                        R.drawable.correct_answered_checkbox_selector
                } else if (question.correctAnswer == answer) {
                    if( question.givenAnswer > 0 ) {
                        style = R.drawable.correct_answered_checkbox_selector
                    }
                }

                checkBox.setButtonDrawable(style)
            }
        }

        private fun disableCheckBoxes() {
            for( checkBox in checkboxes ) {
                checkBox.isEnabled = false
            }
        }

        private fun applyResult(question: QuestionType3) {
            // Boxes are disabled before styling, so the reviewer cannot change the shown answer.
            disableCheckBoxes()
            showCheckBoxState(question)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Inflate the layout for this fragment
            val layout = inflater.inflate(R.layout.fragment_quiz3, container, false)
            //questions hophalen uit arguments
            val question = arguments?.getSerializable("question") as QuestionType3
            //afbeelding
            val filename = question.imageName
            // Only an IOException from loading the image is caught; it is logged and the image
            // view keeps whatever the layout gives it.
            try {
                val iv = layout.findViewById<ImageView>(R.id.iv_bord_image3)
                val drawable = AppHelper.loadSignDrawable(this.activity, filename)
                iv.setImageDrawable(drawable)
            } catch (e: IOException) {
                Log.e("Joost", "Error:" + e.message)
            }
            //titel
            val textView = layout.findViewById<TextView>(R.id.tvQuestion3)
            textView.text = question.questionText
            //answer 1
            val checkBox1 = layout.findViewById<CheckBox>(R.id.cbAnswer31)
            checkBox1.text = question.answer1
            //answer 2
            val checkBox2 = layout.findViewById<CheckBox>(R.id.cbAnswer32)
            checkBox2.text = question.answer2
            //answer 3 (Optioneel)
            val checkBox3 = layout.findViewById<CheckBox>(R.id.cbAnswer33)
            checkBox3.text = question.answer3
            //cardview voor answer 3 (optioneel)
            val cardView3 = layout.findViewById<CardView>(R.id.cv3quiz3)
            cardView3.visibility = View.GONE
            if ( question.answer3.isNotEmpty())
            {
                cardView3.visibility = View.VISIBLE
            }
            //answer 4 (Optioneel)
            val checkBox4 = layout.findViewById<CheckBox>(R.id.cbAnswer34)
            checkBox4.text = question.answer4
            //cardview voor answer 4 (optioneel)
            val cardView4 = layout.findViewById<CardView>(R.id.cv4quiz3)
            cardView4.visibility = View.GONE
            if ( question.answer4.isNotEmpty())
            {
                cardView4.visibility = View.VISIBLE
            }
            //array voor alle answers
            checkboxes = arrayListOf(checkBox1, checkBox2, checkBox3, checkBox4)

            applyResult(question)

            return layout
        }

        companion object {
            /**
             * Stores the question under the key onCreateView reads back.
             */
            fun newInstance(question: QuestionType3): ResultFragment {
                val fragment = ResultFragment()
                val args = Bundle()
                args.putSerializable("question", question)
                fragment.arguments = args
                return fragment
            }
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state,
     * and FragmentPagerAdapter keeps pages it created in the fragment manager.
     */
    inner class QuestionPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Page count follows QuizSession.instance.sessionQuestions, the same list getItem and the title read.
         */
        override fun getCount(): Int = QuizSession.instance.sessionQuestions.size

        /**
         * Called when no fragment exists yet for this position; the page gets its question only
         * through its arguments.
         */
        override fun getItem(position: Int): Fragment {
            val question = QuizSession.instance.sessionQuestions[position]
            return ResultFragment.newInstance(question)
        }

    }

    /**
     * A single stateless listener; the empty onClick leaves closing to the dialog.
     */
    private object CloseDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {}
    }

}
