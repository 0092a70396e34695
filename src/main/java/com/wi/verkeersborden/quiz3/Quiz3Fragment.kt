/*
 * Shows one multiple-choice sign question with its text, its image and up to four answer
 * checkboxes, hiding the third and fourth when their text is empty. onCreateView fills the views,
 * collects the boxes into checkboxes and calls refreshAnswers, which attaches click handlers while
 * no answer is stored. A click runs handleAnswer, which writes the answer onto the question,
 * disables the boxes and colors the correct and wrong choices. It then has the hosting
 * Quiz3Activity stop its timer and start its delay timer, and plays a feedback sound.
 */
package com.wi.verkeersborden.quiz3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import app.quiz.Question as QuestionType3
import com.wi.utils.AppHelper
import com.wi.verkeersborden.R

/**
 * The question is passed through the arguments, so it is in the saved state if the system
 * recreates the fragment.
 */
class Quiz3Fragment : Fragment() {
    /**
     * Read from the arguments on every access; requireArguments throws unless the fragment was
     * built through newInstance, which stores the question under this key.
     */
    private val myQuestion: QuestionType3
        get() = requireArguments().getSerializable("question") as QuestionType3
    /**
     * Filled at the end of onCreateView; bindCheckBoxes and updateCheckBoxStyles must not run
     * before that or the lateinit access throws.
     */
    private lateinit var checkboxes: ArrayList<CheckBox>

    private fun handleAnswer(
        checkedBox: CheckBox,
        question: QuestionType3
    ) {
        // Each box's tag holds its answer number as a string, parsed so it can be compared with
        // correctAnswer and stored as givenAnswer.
        val givenAnswer = Integer.valueOf(checkedBox.tag as String)
        val correct = question.correctAnswer == givenAnswer
        question.givenAnswer = givenAnswer
        // Once givenAnswer is no longer 0, rebinding takes the disable branch for every box, so
        // the question accepts no further answer.
        bindCheckBoxes(question)
        updateCheckBoxStyles(question)

        // The host must be a Quiz3Activity or this cast throws; the question timer is stopped
        // before the delay timer starts.
        val quizActivity = activity as Quiz3Activity
        quizActivity.stopTimer()
        quizActivity.startDelayTimer()

        playFeedbackSound(correct)
    }

    private fun playFeedbackSound(correct: Boolean) {
        val soundId = if (correct) R.raw.ok else R.raw.wrong
        AppHelper.playSound(activity, soundId)
    }

    private fun updateCheckBoxStyles(question: QuestionType3) {
        for (checkBox in checkboxes) {
            var style : Int = R.drawable.checkbox_selector
            val answer = Integer.valueOf(checkBox.tag as String)

            // Example: correctAnswer 2 and givenAnswer 3 give box 3 the wrong style and box 2 the
            // correct style, while boxes 1 and 4 keep the default.
            if (question.givenAnswer == answer) {
                style = if (question.correctAnswer != answer)
                    R.drawable.wrong_answered_checkbox_selector
                else
                    R.drawable.correct_answered_checkbox_selector
            } else if (question.correctAnswer == answer) {
                // The correct answer is only highlighted after an answer was given; with
                // givenAnswer 0 every box keeps the default style.
                if( question.givenAnswer > 0 ) {
                    style = R.drawable.correct_answered_checkbox_selector
                }
            }

            checkBox.setButtonDrawable(style)
        }
    }

    private fun bindCheckBoxes(question: QuestionType3) {
        for (checkBox in checkboxes) {
            // 0 = nog geen antwoord gegeven
            if (question.givenAnswer == 0) {
                // The listener captures this question object, so handleAnswer writes the answer
                // onto the same instance passed to refreshAnswers.
                checkBox.setOnClickListener { handleAnswer(checkBox, question) }
            } else {
                checkBox.setEnabled(false)
            }
        }
    }

    private fun refreshAnswers(question: QuestionType3) {
        bindCheckBoxes(question)
        updateCheckBoxStyles(question)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val layout = inflater.inflate(R.layout.fragment_quiz3, container, false)
        //titel
        val textView = layout.findViewById<TextView>(R.id.tvQuestion3)
        textView.text = myQuestion.questionText
        //afbeelding
        val filename = myQuestion.imageName
        val iv = layout.findViewById<ImageView>(R.id.iv_bord_image3)
        val drawable = AppHelper.loadSignDrawable(this.activity, filename)
        iv.setImageDrawable(drawable)
        //answer 1
        val checkBox1 = layout.findViewById<CheckBox>(R.id.cbAnswer31)
        checkBox1.text = myQuestion.answer1
        //answer 2
        val checkBox2 = layout.findViewById<CheckBox>(R.id.cbAnswer32)
        checkBox2.text = myQuestion.answer2
        //answer 3 (Optioneel)
        val checkBox3 = layout.findViewById<CheckBox>(R.id.cbAnswer33)
        checkBox3.text = myQuestion.answer3
        //cardview voor answer 3 (optioneel)
        val cardView3 = layout.findViewById<CardView>(R.id.cv3quiz3)
        // The card starts hidden and only shows when the optional answer has text; the checkbox
        // still joins checkboxes either way.
        cardView3.visibility = View.GONE
        if ( myQuestion.answer3.isNotEmpty())
        {
            cardView3.visibility = View.VISIBLE
        }
        //answer 4 (Optioneel)
        val checkBox4 = layout.findViewById<CheckBox>(R.id.cbAnswer34)
        checkBox4.text = myQuestion.answer4
        //cardview voor answer 4 (optioneel)
        val cardView4 = layout.findViewById<CardView>(R.id.cv4quiz3)
        cardView4.visibility = View.GONE
        if ( myQuestion.answer4.isNotEmpty())
        {
            cardView4.visibility = View.VISIBLE
        }
        //array voor alle answers
        checkboxes = arrayListOf(checkBox1, checkBox2, checkBox3, checkBox4)

        refreshAnswers(myQuestion)

        return layout
    }

    companion object {
        fun newInstance(question: QuestionType3): Quiz3Fragment {
            return Quiz3Fragment().apply { arguments = Bundle().apply { putSerializable("question", question) } }
        }
    }
}
